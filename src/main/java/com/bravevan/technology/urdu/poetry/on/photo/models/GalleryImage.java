/*
 * Describes one image entry by file path, numeric ID and a selection flag, which read as null, 0
 * and false until set. The flag's setter is named setIsSelected, not setSelected.
 */
package com.bravevan.technology.urdu.poetry.on.photo.models;

public class GalleryImage {

    boolean selected;
    String path;
    int id;

    public int getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsSelected(boolean selected) {
        this.selected = selected;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
