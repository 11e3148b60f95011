/*
 * Holds a study-progress result read from XML: a mandatory resultCode, an optional message and
 * optional progress fields, all as text. Only pos gets special handling. It defaults to an empty
 * string, and getPos turns it into an int while swallowing parse failures. setPos still takes a
 * String, so the stored value and the returned value have different types.
 */
package com.media.wenplayer.container.api;

import org.simpleframework.xml.Element;

public class StudyProgress
{
	/**
	 * resultCode is the only required element, so a document without it makes the Simple XML read
	 * throw instead of returning an object.
	 */
	@Element
	public String resultCode;

	@Element(required=false)
	public String resultMessage;

    @Element(required=false)
    public String create_date;
    
    @Element(required=false)
    public String event;
    
    @Element(required=false)
    public String file_seq;
    
    @Element(required=false)
    public String instance_seq;
    
    @Element(required=false)
    public String playid;
    
    /**
     * Initialised to an empty string so a document without pos yields 0 from getPos instead of a
     * null field.
     */
    @Element(required=false)
    public String pos = "";
    
    @Element(required=false)
    public String progress;
    
    @Element(required=false)
    public String reserve1;
    
    @Element(required=false)
    public String reserve2;
    
    @Element(required=false)
    public String sett_seq;
    
    @Element(required=false)
    public String user_id;

	@Element(required=false)
    public String dur;

	public String getCreate_date()
	{
		return create_date;
	}

	public String getDur()
	{
		return dur;
	}

	public String getEvent()
	{
		return event;
	}

	public String getFile_seq()
	{
		return file_seq;
	}

	public String getInstance_seq()
	{
		return instance_seq;
	}

	public String getPlayid()
	{
		return playid;
	}

	/**
	 * Parses pos on every call. For example, "125" gives 125, while "", "12.5", null or a value
	 * beyond the int range throws NumberFormatException; that exception is caught, printed and the
	 * result stays 0. A real position of zero therefore looks the same as an unparseable one.
	 */
	public int getPos()
	{
        int res = 0;

        try
        {
            res = Integer.parseInt(pos);
        }

        catch (Exception e)
        {
            e.printStackTrace();
        }

        return res;
	}

	public String getProgress()
	{
		return progress;
	}

	public String getReserve1()
	{
		return reserve1;
	}

	public String getReserve2()
	{
		return reserve2;
	}

	public String getResultCode()
	{
		return resultCode;
	}

	public String getResultMessage()
	{
		return resultMessage;
	}

	public String getSett_seq()
	{
		return sett_seq;
	}

	public String getUser_id()
	{
		return user_id;
	}

	public void setCreate_date(String create_date)
	{
		this.create_date = create_date;
	}

	public void setDur(String dur)
	{
		this.dur = dur;
	}

	public void setEvent(String event)
	{
		this.event = event;
	}

	public void setFile_seq(String file_seq)
	{
		this.file_seq = file_seq;
	}

	public void setInstance_seq(String instance_seq)
	{
		this.instance_seq = instance_seq;
	}

	public void setPlayid(String playid)
	{
		this.playid = playid;
	}

	/**
	 * Takes the raw string that getPos later parses, so storing an invalid value is accepted here
	 * and only shows up as 0 on read.
	 */
	public void setPos(String pos)
	{
		this.pos = pos;
	}

	public void setProgress(String progress)
	{
		this.progress = progress;
	}

	public void setReserve1(String reserve1)
	{
		this.reserve1 = reserve1;
	}

	public void setReserve2(String reserve2)
	{
		this.reserve2 = reserve2;
	}

	public void setResultCode(String resultCode)
	{
		this.resultCode = resultCode;
	}

	public void setResultMessage(String resultMessage)
	{
		this.resultMessage = resultMessage;
	}

	public void setSett_seq(String sett_seq)
	{
		this.sett_seq = sett_seq;
	}

	public void setUser_id(String user_id)
	{
		this.user_id = user_id;
	}

	@Override
	public String toString()
	{
		// pos is printed as its raw string, not the parsed int, so an invalid value is visible in
		// logs.
		return "StudyProgress{" +
				"resultCode='" + resultCode + '\'' +
				", resultMessage='" + resultMessage + '\'' +
				", create_date='" + create_date + '\'' +
				", event='" + event + '\'' +
				", file_seq='" + file_seq + '\'' +
				", instance_seq='" + instance_seq + '\'' +
				", playid='" + playid + '\'' +
				", pos='" + pos + '\'' +
				", progress='" + progress + '\'' +
				", reserve1='" + reserve1 + '\'' +
				", reserve2='" + reserve2 + '\'' +
				", sett_seq='" + sett_seq + '\'' +
				", user_id='" + user_id + '\'' +
				'}';
	}
}
