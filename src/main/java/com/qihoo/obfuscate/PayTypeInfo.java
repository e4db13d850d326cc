/*
 * Describes one payment type: a public bank code and name, plus private money limits, rate, tip
 * and action text, template, option and bank lists, sort order and channel id. The public
 * constructor sets every string to empty, every number to 0 and both arrays to null.
 */
package com.qihoo.obfuscate;

import java.util.Arrays;

public final class PayTypeInfo {
    public String bankCode;
    public String payTypeName;
	private int moneyType;
	private int minMoney;
	private int maxMoney;
	private String tip;
	private String actionText;
	private float rate;
	private String tpl;
	private String[] options;
	private String[] banks;
	private int sortOrder;
	private int channelId;
	
	public PayTypeInfo() {
		this("", "", "", "", "");
	}
	
	private PayTypeInfo(String bankCode, 
			String payTypeName, 
			String tip, 
			String actionText, 
			String tpl) {
		this.bankCode = bankCode;
		this.payTypeName = payTypeName;
		moneyType = 0;
		minMoney = 0;
		maxMoney = 0;
		this.tip = tip;
		this.actionText = actionText;
		rate = 0;
		this.tpl = tpl;
		options = null;
		banks = null;
		sortOrder = 0;
		channelId = 0;
	}
	
	/**
	 * Equal only when the classes match and both bankCode values are equal; with a null bankCode
	 * only the same instance is equal, while two new PayTypeInfo() objects are equal because both
	 * codes are empty.
	 */
	@Override
	public final boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
		}
		if (getClass() != o.getClass()) {
			return false;
		}
		final PayTypeInfo other = (PayTypeInfo)o;
		return bankCode != null && bankCode.equals(other.bankCode);
	}
	
	/**
	 * Lists every field except sortOrder and channelId; Arrays.toString prints null arrays as
	 * null.
	 */
	@Override
	public final String toString() {
		return "GarvoTorType [bankCode=" + bankCode 
				+ ", payTypeName=" + payTypeName 
				+ ", moneyType=" + moneyType 
				+ ", minMoney=" + minMoney 
				+ ", maxMoney=" + maxMoney
				+ ", tip=" + tip
				+ ", actionText=" + actionText
				+ ", rate=" + rate
				+ ", tpl=" + tpl
				+ ", options=" + Arrays.toString(options)
				+ ", banks=" + Arrays.toString(banks)
				+ "]";
	}
}
