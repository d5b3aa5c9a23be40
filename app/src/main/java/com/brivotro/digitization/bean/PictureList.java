/*
 * Pairs a picture file path, fixed at construction, with a selection flag that starts false and
 * changes only through setSelect.
 */
package com.brivotro.digitization.bean;

import java.io.Serializable;

/**
 * 一张可选图片：文件路径和是否被选中
 */
public class PictureList implements Serializable {
    private String path;
    private boolean select;

    public PictureList(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
