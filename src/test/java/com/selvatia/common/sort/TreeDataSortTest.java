/*
 * Checks how TreeDataSort orders bean and map items, given in one list or one at a time, and how
 * it wraps a missing property.
 */
package com.selvatia.common.sort;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.selvatia.common.exception.SelvatiaRuntimeException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class TreeDataSortTest {

	public static class Menu {
		private final String id;
		private final String parent;

		Menu(String id, String parent) {
			this.id = id;
			this.parent = parent;
		}
		public String getId() { return id; }
		public String getParent() { return parent; }
	}

	private static List<String> ids(TreeDataSort sort) {
		return sort.getSortList().stream().map(item -> ((Menu) item).getId()).collect(Collectors.toList());
	}

	@Test
	void listsParentsFirstAndPutsEarlyChildAtRoot() {
		TreeDataSort sort = new TreeDataSort("id", "parent");
		// Trace: b1 arrives before its parent and stays first at the root. a1 and a1x join a's
		// subtree ahead of a2. A null parent and an empty one both count as root.
		sort.sortTreeData(List.of(new Menu("b1", "b"), new Menu("a", null), new Menu("b", ""),
				new Menu("a1", "a"), new Menu("a1x", "a1"), new Menu("b2", "b"), new Menu("a2", "a")));
		assertEquals(List.of("b1", "a", "a1", "a1x", "a2", "b", "b2"), ids(sort));
	}

	@Test
	void sortsMapItemsAndWrapsMissingProperty() {
		Map<String, String> top = new HashMap<>(Map.of("id", "1"));
		Map<String, String> child = Map.of("id", "2", "parent", "1");
		TreeDataSort sort = new TreeDataSort("id", "parent");
		// A single item is accepted. A map without a "parent" key is placed at the root.
		sort.sortTreeData(top);
		sort.sortTreeData(child);
		assertEquals(List.of(top, child), sort.getSortList());

		TreeDataSort bad = new TreeDataSort("code", "parent");
		// The missing getCode surfaces as an unchecked SelvatiaRuntimeException, with the
		// NoSuchMethodException as its cause.
		SelvatiaRuntimeException e = assertThrows(SelvatiaRuntimeException.class, () -> bad.sortTreeData(new Menu("a", null)));
		assertEquals(NoSuchMethodException.class, e.getCause().getClass());
	}
}
