/*
 * Checks that errorLineInfo returns the text of the given class's first stack frame, or the
 * class's toString when no frame belongs to it.
 */
package com.selvatia.common.exception.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class SelvatiaErrorContextTest {

	@Test
	void findsFrameOfClassElseDescribesClass() {
		Exception e = new Exception();
		StackTraceElement frame = e.getStackTrace()[0];
		assertEquals(frame.toString(), SelvatiaErrorContext.errorLineInfo(e, SelvatiaErrorContextTest.class));
		assertEquals("class java.lang.String", SelvatiaErrorContext.errorLineInfo(e, String.class));
	}
}
