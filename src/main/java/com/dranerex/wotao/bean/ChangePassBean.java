/*
 * Reply to a password change, with data left as an untyped Object.
 */
package com.dranerex.wotao.bean;

public class ChangePassBean extends BaseBean<Object> {
}
