/*
 * Reply whose data is the full list of categories.
 */
package com.dranerex.wotao.bean;

import java.util.List;

public class CategoryBean1 extends BaseBean<List<CategoryBean>> {
}
