package com.at.textileduniya.models.Defaulter;

/**
 * Element of Defaulter's CompanyList. No caller reads any of its fields.
 */
public class CompanyList {
}
