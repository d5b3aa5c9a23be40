/*
 * Binds PictureList entries to RecyclerView cells: Glide loads each thumbnail from its file path,
 * and the check icon follows isSelect. Clicks go to one optional listener along with the cell's
 * current position. The adapter itself changes no selection state on a click.
 */
package com.brivotro.digitization.adapter.itempicture.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.brivotro.digitization.R;
import com.brivotro.digitization.bean.PictureList;
import com.brivotro.digitization.ui.selectpicture.view.OnItemClickLitener;

import java.util.List;

/**
 * Picture grid: each row shows the thumbnail and, when selected, the check mark.
 */
public class PictureAdapter extends RecyclerView.Adapter<PictureAdapter.ViewHolder> {
    private Context context;
    private List<PictureList> list;
    /**
     * Null until setOnItemClickLitener is called, and until then clicks are ignored.
     */
    private OnItemClickLitener onItemClickLitener;

    public PictureAdapter(Context context, List<PictureList> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        this.onItemClickLitener = onItemClickLitener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_picture, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Glide.with(context).load(list.get(position).getPath()).into(holder.iv_picture);
        // The mark uses GONE rather than INVISIBLE and is set on every bind, so a reused cell
        // drops a mark left over from another picture.
        holder.iv_check.setVisibility(list.get(position).isSelect() ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickLitener != null) {
                    // The holder's position is read at click time instead of using the bound
                    // position, which may be stale once items move.
                    onItemClickLitener.onItemClick(view, holder.getLayoutPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Static, so it holds no reference to the adapter; its two views are looked up once per
     * inflated cell.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_picture;
        ImageView iv_check;

        ViewHolder(View itemView) {
            super(itemView);
            iv_picture = (ImageView) itemView.findViewById(R.id.iv_picture);
            iv_check = (ImageView) itemView.findViewById(R.id.iv_check);
        }
    }
}
