/*
 * Checks that toString writes an opening line, each field indented on its own line, and a closing
 * "]"; label comes before x, although x is declared first.
 */
package com.selvatia.common.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class BeanToSringBuilderTest {

	static class Point {
		int x = 1;
		String label = "origin";
	}

	@Test
	void writesEveryFieldOnALine() {
		String[] lines = BeanToSringBuilder.toString(new Point()).split(System.lineSeparator());
		assertEquals(4, lines.length);
		assertEquals("  label=origin", lines[1]);
		assertEquals("  x=1", lines[2]);
		assertEquals("]", lines[3]);
	}
}
