/*
 * Backs a list-style picker of posts. The adapter keeps the caller's list by reference and reads
 * it again on every getView, so code that flips FaceTtoPost.setChecked must call
 * notifyDataSetChanged before the row icon changes.
 */
package com.brivotro.digitization.adapter.choicepostsadapter.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivotro.digitization.R;
import com.brivotro.digitization.bean.FaceTtoPost;

import java.util.List;

/**
 * Rows of the post picker: the post name and a checked or unchecked mark from isChecked.
 */
public class Choice_postsAdapter extends BaseAdapter {
    private Context context;
    private List<FaceTtoPost> list;

    public Choice_postsAdapter(Context context, List<FaceTtoPost> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are just positions, so an id names a different post once the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Row views are recycled: a new row is inflated and its two views are cached in a
        // ViewHolder tag, while a reused row gets its holder back from the tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_choice_posts, viewGroup, false);
            holder = new ViewHolder();
            holder.tv_post_name = (TextView) view.findViewById(R.id.tv_post_name);
            holder.iv_check = (ImageView) view.findViewById(R.id.iv_check);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.tv_post_name.setText(list.get(i).getPostname());
        // Both branches set an icon, so a recycled row never keeps the previous post's mark.
        if (list.get(i).isChecked()) {
            holder.iv_check.setImageResource(R.mipmap.icon_check);
        } else {
            holder.iv_check.setImageResource(R.mipmap.icon_notcheck);
        }
        return view;
    }

    class ViewHolder {
        TextView tv_post_name;
        ImageView iv_check;
    }
}
