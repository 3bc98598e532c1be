/*
 * Finds the exception's first stack frame in the given class, otherwise returns the class's own
 * text.
 */
package com.selvatia.common.exception.util;

public class SelvatiaErrorContext {

	
	public static String errorLineInfo(Exception e, Class cls) {
		for(StackTraceElement ste : e.getStackTrace()) {
			if(ste.getClassName().equals(cls.getName())) {
				return ste.toString();
			}
		}
		return cls.toString();
	}
}
