// Old-generation category-to-group links (written for model/CategoryGroup, which only keeps a reference to it).
package com.dradenex.ixvetix.dao;

public class CategoryGroupDao {
}
