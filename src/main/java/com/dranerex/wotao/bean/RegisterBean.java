/*
 * Reply to a registration, with data left as an untyped Object.
 */
package com.dranerex.wotao.bean;

public class RegisterBean extends BaseBean<Object> {
}
