package com.pribevik.tonywang.dragreordergridview;

/**
 * POJO for grid items.
 * <br>
 * A GridItem contains a title and a image resource,
 * and some constraints.
 */
public class GridItem
{
    /**
     * An empty title marks the add cell that GridDragListener.onItemClicked handles.
     */
    private String title;//操作项的名称
    private int imageRes;//操作项的图标（资源）
    /**
     * GridAdapter maps locked to canDrag and deletable to canReorder, so a non-deletable item also
     * cannot be reordered.
     */
    private boolean locked = false;//是否禁止拖动
    private boolean deletable = true;//是否支持删除
    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public int getImageRes()
    {
        return imageRes;
    }

    public void setImageRes(int imageRes)
    {
        this.imageRes = imageRes;
    }

    public boolean isLocked()
    {
        return locked;
    }

    public void setLocked(boolean locked)
    {
        this.locked = locked;
    }

    public boolean isDeletable()
    {
        return deletable;
    }

    public void setDeletable(boolean deletable)
    {
        this.deletable = deletable;
    }

}
