package com.evtemex.fwz.base;

import java.io.Serializable;

/** 
 * ClassName:BaseBean
 * Function: Base bean Sevarilize类 保存时需要实现此
 * 
 */
public class BaseBean implements Serializable {
	/**
	 * Fixed serial id for this class's serialized form.
	 */
	private static final long serialVersionUID = 123456789L;
}
