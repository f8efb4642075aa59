/*
 * Holds one record made of a bitmap and four strings. TimeService builds it from server replies
 * and hands it to DBhelper to be stored.
 */
package com.soldevel.photoeffects;

import android.graphics.Bitmap;

public class Employee {
    
    private Bitmap bmp;
    private String name;
    private String desc;
    private String LINK;
    private String install;
    
    public Employee(Bitmap bitmap, String name,
			String desc, String link,String install)
    {
        this.bmp = bitmap;
        this.name = name;
        this.desc = desc;
        this.LINK = link;
        // install is set through its setter. Name and description have no setters, so they stay
        // fixed once the record is built.
        this.setInstall(install);
    }
    public Bitmap getBitmap() { return bmp; }
    public String getName() { return name; }
    public String getDescription() { return desc; }
	public String getLINK() {
		return LINK;
	}
	public void setLINK(String link) {
		this.LINK = link;
	}
	public String getInstall() {
		return install;
	}
	public void setInstall(String install) {
		this.install = install;
	}

}
