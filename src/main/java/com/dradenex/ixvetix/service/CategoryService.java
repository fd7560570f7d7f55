// Old-generation category access (written for FirebaseHelper, which only creates it).
package com.dradenex.ixvetix.service;

public class CategoryService {
}
