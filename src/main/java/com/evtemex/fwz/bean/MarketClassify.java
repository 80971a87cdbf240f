/*
 * Holds a selectable category item. The id, name and pair of icon resource ids are fixed at
 * construction; only selected changes, and callers read it to choose between the two icons.
 */
package com.evtemex.fwz.bean;

/**
 * 分类选项：分类ID、名称和一对图标（未选中/选中）
 */
public class MarketClassify {

	private String id;
	private int imageResourceId;// 未选中图标
	private int imageResourceId_selected;// 选中图标
	private String name;
	/**
	 * Starts false, so no item is selected until setSelected is called.
	 */
	private boolean selected;

	public MarketClassify(String id, int imageResourceId, int imageResourceId_selected, String name) {
		this.id = id;
		this.imageResourceId = imageResourceId;
		this.imageResourceId_selected = imageResourceId_selected;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getImageResourceId() {
		return imageResourceId;
	}

	public int getImageResourceId_selected() {
		return imageResourceId_selected;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
