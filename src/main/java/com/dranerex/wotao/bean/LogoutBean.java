/*
 * Reply to a logout request, with data left as an untyped Object.
 */
package com.dranerex.wotao.bean;

public class LogoutBean extends BaseBean<Object> {
}
