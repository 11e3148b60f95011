/*
 * Carries a user's login result and player preferences from XML, falling back to built-in defaults
 * when optional elements are missing. The defaults apply at construction, and the deserializer
 * then overwrites only the fields whose elements are present. resultCode and resultMessage are
 * required, so the read fails without them. setLanguage is the only accessor with a guard; the
 * rest assign directly.
 */
package com.media.wenplayer.container.api;

import java.util.Locale;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class UserInfo
{
	@Element(required=false)
	public String autoLogin;

	@Element
	public String resultCode;

	@Element
	public String resultMessage;

	/**
	 * Field initialisers are the fallbacks for absent elements: caption "0", repeatCnt "0",
	 * skipTime "10", speed "1.4" and an empty quality.
	 */
	@Element(required=false)
	public String caption = "0";

	/**
	 * Evaluated once per instance at construction, so the fallback is the device locale's language
	 * code at that moment, not when the value is read.
	 */
	@Element(required=false)
	public String language = Locale.getDefault().getLanguage();

	@Element(required=false)
	public String quality = "";

	@Element(required=false)
	public String repeatCnt = "0";

	@Element(required=false)
	public String skipTime = "10";

	@Element(required=false)
	public String speed = "1.4";

	@Element(required=false)
	public String userId;

	public String getAutoLogin()
	{
		return autoLogin;
	}

	public String getCaption()
	{
		return caption;
	}

	public String getLanguage()
	{
		return language;
	}

	public String getQuality()
	{
		return quality;
	}

	public String getRepeatCnt()
	{
		return repeatCnt;
	}

	public String getResultCode()
	{
		return resultCode;
	}

	public String getResultMessage()
	{
		return resultMessage;
	}

	public String getSkipTime()
	{
		return skipTime;
	}

	public String getSpeed()
	{
		return speed;
	}

	public String getUserId()
	{
		return userId;
	}

	public void setAutoLogin(String autoLogin)
	{
		this.autoLogin = autoLogin;
	}

	public void setCaption(String caption)
	{
		this.caption = caption;
	}

	/**
	 * Blank input such as "  " is ignored and the previous language kept; a null argument throws
	 * NullPointerException from trim. The deserializer writes the annotated field directly, so
	 * this guard only covers calls made through the setter.
	 */
	public void setLanguage(String language)
	{
		if (!language.trim().equals(""))
		{
			this.language = language;
		}
	}

	public void setQuality(String quality)
	{
		this.quality = quality;
	}

	public void setRepeatCnt(String repeatCnt)
	{
		this.repeatCnt = repeatCnt;
	}

	public void setResultCode(String resultCode)
	{
		this.resultCode = resultCode;
	}

	public void setResultMessage(String resultMessage)
	{
		this.resultMessage = resultMessage;
	}

	public void setSkipTime(String skipTime)
	{
		this.skipTime = skipTime;
	}

	public void setSpeed(String speed)
	{
		this.speed = speed;
	}

	public void setUserId(String userId)
	{
		this.userId = userId;
	}

	@Override
	public String toString()
	{
		// Every field, including the defaults, is printed, so the output shows which values came
		// from fallbacks only by comparison with the initialisers.
		return "UserInfo{" +
				"autoLogin='" + autoLogin + '\'' +
				", resultCode='" + resultCode + '\'' +
				", resultMessage='" + resultMessage + '\'' +
				", caption='" + caption + '\'' +
				", language='" + language + '\'' +
				", quality='" + quality + '\'' +
				", repeatCnt='" + repeatCnt + '\'' +
				", skipTime='" + skipTime + '\'' +
				", speed='" + speed + '\'' +
				", userId='" + userId + '\'' +
				'}';
	}
}
