/*
 * Renders an object's fields, found by reflection, as multi-line text through one static helper.
 */
package com.selvatia.common.utils;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class BeanToSringBuilder {

	/**
	 * Private constructor blocks instantiation; callers use the static method.
	 */
	private BeanToSringBuilder() {}

	public static String toString(final Object object) {
		return ReflectionToStringBuilder.toString(object, ToStringStyle.MULTI_LINE_STYLE);
	}

}
