/*
 * Shared constants: a one-element scope array, boxed Integer codes 0 through 9 and two request
 * codes; the class is abstract and has only static members.
 */
package com.valtevel.brasarex.utils;

public abstract class AppConstants {

	public static final String[] GRAPH_SCOPES = { "User.Read" };
	public static final Integer CODE_0 = 0;
	public static final Integer CODE_1 = 1;
	public static final Integer CODE_2 = 2;
	public static final Integer CODE_3 = 3;
	public static final Integer CODE_4 = 4;
	public static final Integer CODE_5 = 5;
    public static final Integer CODE_6 = 6;
	public static final Integer CODE_7 = 7;
	public static final Integer CODE_8 = 8;
	public static final Integer CODE_9 = 9;
	/**
	 * The two request codes differ by one, so a result handler can tell the two requests apart by
	 * their code.
	 */
	public static final Integer REQUEST_CODE_FIRST = 9440565;
	public static final Integer REQUEST_CODE_SECOND = 9440566;
}
