/*
 * Builds a tree from beans in input order and flattens it depth-first. Each bean's id and parent
 * id are read as strings by property name through BeanUtils. The bean goes under the node already
 * registered for that parent id, or under the shared root otherwise. State persists across
 * sortTreeData calls, so a child is nested only if its parent came earlier.
 */
package com.selvatia.common.sort;

import com.selvatia.common.exception.SelvatiaRuntimeException;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.beanutils.BeanUtils;

public class TreeDataSort {

	public static final String ROOT_NODE = "root_node";  
	private String idKey;
	private String pidKey;
	/**
	 * Maps each id to its latest node; a repeated id replaces the entry, so later children attach
	 * to the newer node.
	 */
	private HashMap<String, TreeData> idMap = new HashMap<String, TreeData>() ;
	private Map<String, TreeData> treeInfo = new ConcurrentHashMap<String, TreeData>();
	
	public TreeDataSort(String idKey, String pidKey) {
		this.idKey = idKey;
		this.pidKey = pidKey;
		this.treeInfo.put(ROOT_NODE, new TreeData(ROOT_NODE, "", null));
	}
	
	public void sortTreeData(List<?> treeData) {
		for (int i = 0; i < treeData.size(); i++) {
			treeProcessing(treeData.get(i));
		}
	}
	
	public void sortTreeData(Object treeData) {
		treeProcessing(treeData);
	}
	
	/**
	 * TreeInfo paren에 등록된 순서에 맞춰 list에 add하면 된다. 
	 * @return
	 */
	public List<? extends Object> getSortList() {
		
		List<Object> sortList = new ArrayList<Object>();
		
		// The root's null item is skipped. With root children A and C, and B under A, the walk
		// yields A, B, C.
		treeInfo.get(ROOT_NODE).getChildNode().forEach(item -> {
			getSortInfo(item, sortList);
		});
		
		return sortList;
	}
	
	/**
	 *  입력 받은 nodeItem의 child node의 node item을 list에 add을 처리한다.
	 * 
	 * @param nodeItem
	 * @param sortList
	 */
	private void getSortInfo(TreeData nodeItem, List<Object> sortList) {
		List<TreeData> childs = nodeItem.getChildNode();
		
		sortList.add(nodeItem.getNodeItem());
		
		if(childs.size() > 0 ) {
			childs.forEach(item -> {
				if(item.getChildNode().size() > 0) {
					getSortInfo(item, sortList);
				} else {
					sortList.add(item.getNodeItem());
				}
			});
		}
	}
	
	/**
	 * tree structured data processing
	 * 
	 * @param treeItem ： input item
	 */
	private void treeProcessing(Object treeItem) {
		TreeData pTreeData; 
		try {
			// A null parent value becomes the text "null", which the check below treats like a
			// blank parent.
			String pid = String.valueOf(BeanUtils.getProperty(treeItem, pidKey)).trim();
			String id = String.valueOf(BeanUtils.getProperty(treeItem, idKey));
			//parent key가 없는 경우 root로 등록
			if(pid != null && !"null".equals(pid) && !"".equals(pid) && !ROOT_NODE.equals(pid) ) {
				if(idMap.containsKey(pid)) {
					pTreeData = idMap.get(pid);
				}  else {
					pTreeData = treeInfo.get(ROOT_NODE); 
				}
			} else {
				pTreeData = treeInfo.get(ROOT_NODE);
			}
			
			TreeData nodeData = new TreeData(id, pid, treeItem);
			idMap.put(id, nodeData);
			pTreeData.getChildNode().add(nodeData);
			
		} catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
			throw new SelvatiaRuntimeException(e);
		}
	}
}
