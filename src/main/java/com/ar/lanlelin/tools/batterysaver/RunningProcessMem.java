package com.ar.lanlelin.tools.batterysaver;

import android.graphics.drawable.Drawable;

/**
 * Plain holder for one process row. button starts true, and pid is package-visible as well as
 * reachable through getPid and setPid. No setter checks its value.
 */
public class RunningProcessMem {

	private String pkg;
	Drawable icon;
	private int size;
	 int pid;
	private boolean button = true;
	CharSequence Lablerunningapp;

	public Drawable getIcon() {
		return icon;
	}

	/**
	 * @return the LableRunningApp
	 */
	public CharSequence getLablerunningapp() {
		return Lablerunningapp;
	}

	public int getPid() {
		return pid;
	}

	public String getPkg() {
		return pkg;
	}

	public int getSize() {
		return size;
	}

	public boolean isButton() {
		return button;
	}

	public void setButton(boolean button) {
		this.button = button;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	/**
	 * @param charSequence
	 *            the LableRunningApp to set
	 */
	public void setLablerunningapp(CharSequence charSequence) {
		Lablerunningapp = charSequence;
	}

	/**
	 * @param pid
	 *            the pid to set
	 */
	public void setPid(int pid) {
		this.pid = pid;
	}

	/**
	 * @param pkg
	 *            the pkg to set
	 */
	public void setPkg(String pkg) {
		this.pkg = pkg;
	}

	/**
	 * @param size
	 *            the size to set
	 */
	public void setSize(int size) {
		this.size = size;
	}
}
