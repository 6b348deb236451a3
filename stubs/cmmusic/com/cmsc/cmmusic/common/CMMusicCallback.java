/*
 * Stand-in for China Mobile's music SDK: the callback that answers an order.
 */
package com.cmsc.cmmusic.common;

public interface CMMusicCallback<T> {
	void operationResult(T result);
}
