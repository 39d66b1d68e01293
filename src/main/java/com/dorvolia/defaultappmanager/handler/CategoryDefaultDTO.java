/*
 * Mutable data holder with public fields that pairs a category string and a ResolveInfo list with
 * one chosen ResolveInfo and its icon and name.
 */
package com.dorvolia.defaultappmanager.handler;

import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import java.util.List;

public class CategoryDefaultDTO {


    public Drawable defaultAppIcon;

    public String defaultAppName;


    public String category;

    public List<ResolveInfo> appsForCategory;

    public ResolveInfo defaultAppResolveInfo;

}
