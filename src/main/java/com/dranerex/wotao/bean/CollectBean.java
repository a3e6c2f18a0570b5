/*
 * Reply to a collect request, with data left as an untyped Object.
 */
package com.dranerex.wotao.bean;

public class CollectBean extends BaseBean<Object> {
}
