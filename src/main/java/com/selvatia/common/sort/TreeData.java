/*
 * Holds one tree node: its id, its parent id, the item it wraps and a list of child nodes.
 */
package com.selvatia.common.sort;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

/**
 * Node of tree structured data
 */
public class TreeData implements Serializable{
	
	private static final long serialVersionUID = 1L;
	private String id;
	private String pid;
	private Object nodeItem;
	/**
	 * Starts empty, and getChildNode hands back this same list, so callers such as the sorter add
	 * children by appending to it directly.
	 */
	private List<TreeData> childNode = new LinkedList<TreeData>();
	
	public TreeData(String id, String pid, Object nodeItem) {
		this.id = id;
		this.pid = pid;
		this.nodeItem = nodeItem;
	}
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getPid() {
		return pid;
	}
	public void setPid(String pid) {
		this.pid = pid;
	}
	public List<TreeData> getChildNode() {
		return childNode;
	}
	public void setChildNode(List<TreeData> childNode) {
		this.childNode = childNode;
	}
	public Object getNodeItem() {
		return nodeItem;
	}
	public void setNodeItem(Object nodeItem) {
		this.nodeItem = nodeItem;
	}
	
	
}
