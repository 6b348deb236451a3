/*
 * Plain mutable holder for one song's data: nine String fields, each with a getter and setter that
 * store and return the value unchanged, with no checks, defaults or derived values. Every field
 * stays null until its setter is called, and fields can be set or read in any order.
 */
package com.torrelin.app.entity;

/**
 * 歌曲实体类
 * 
 */
public class MusicEntity {

	private String  id;			//id
	private String  songid;		//歌曲ID
	private String  musicname;	//歌曲名称
	private String  singername;	//歌手名称
	private String  imageurl;	//封面地址
	private String  downloadurl;//下载地址
    /**
     * Kept as a String rather than a boolean, so any text is accepted here; what counts as pinned
     * is decided by the code that reads it.
     */
    private String  stick;		//是否置顶
    private String  isouterlink;//是否外部链接
    private String  copyrightid;//版权ID

    public String getSingername() {
		return singername;
	}

	public void setSingername(String singername) {
		this.singername = singername;
	}

	public String getImageurl() {
		return imageurl;
	}

	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}

	public String getDownloadurl() {
		return downloadurl;
	}

	public void setDownloadurl(String downloadurl) {
		this.downloadurl = downloadurl;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMusicname() {
		return musicname;
	}

	public void setMusicname(String musicname) {
		this.musicname = musicname;
	}

	public String getSongid() {
		return songid;
	}

	public void setSongid(String songid) {
		this.songid = songid;
	}

	public String getStick() {
		return stick;
	}

	public void setStick(String stick) {
		this.stick = stick;
	}

	public String getIsouterlink() {
		return isouterlink;
	}

	public void setIsouterlink(String isouterlink) {
		this.isouterlink = isouterlink;
	}

	public String getCopyrightid() {
		return copyrightid;
	}

	public void setCopyrightid(String copyrightid) {
		this.copyrightid = copyrightid;
	}
}
