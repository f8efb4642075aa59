package com.soldevel.photoeffects;

import android.graphics.Bitmap;

public class Employee {
    
    private Bitmap bmp;
    private String name;
    private String desc;
    private String LINK;
    private String install;
    
    public Employee(Bitmap bitmap, String name,
			String desc, String linkI,String Install)
    {
        this.bmp = bitmap;
        this.name = name;
        this.desc = desc;
        this.LINK = linkI;
        this.setInstall(Install);
    }
    public Bitmap getBitmap() { return bmp; }
    public String getName() { return name; }
    public String getAge() { return desc; }
	public String getLINK() {
		return LINK;
	}
	public void setLINK(String linkI) {
		this.LINK = linkI;
	}
	public String getInstall() {
		return install;
	}
	public void setInstall(String install) {
		this.install = install;
	}

}
