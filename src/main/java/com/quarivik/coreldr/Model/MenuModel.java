package com.quarivik.coreldr.Model;

/**
 * One entry of the expandable drawer menu: its text, whether it is a group header and whether it
 * opens children.
 */
public class MenuModel {
    public String menuName;
    public boolean isGroup;
    public boolean hasChildren;
}
