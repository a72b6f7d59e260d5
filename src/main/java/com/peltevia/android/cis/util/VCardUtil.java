/*
 * Pulls contact fields out of the first vCard block in a string by running one regular expression
 * per field over that block. Each field takes the value of its first matching line, and fields
 * with no match are left unset on the returned VCardContact.
 */
package com.peltevia.android.cis.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 解析VCard格式的联系人字符串，例如
BEGIN:VCARD
VERSION:3.0
ORG:...
TEL:...
FN:...
END:VCARD
 */
public class VCardUtil {
	/**
	 * DOTALL lets the block span lines, and MULTILINE anchors BEGIN and END to whole lines; the
	 * lazy quantifier stops at the first END:VCARD, so later cards are ignored.
	 */
	public static Pattern patternVCard = Pattern
			.compile("(?ms)^BEGIN:VCARD$.+?^END:VCARD$");
	public static Pattern patternFullName = Pattern
			.compile("(?m)^FN:(.{1,100})$");
	/**
	 * Matches only untyped TEL lines, since a colon must directly follow TEL; typed lines such as
	 * TEL;WORK go to the office and home patterns.
	 */
	public static final Pattern patternCell = Pattern
			.compile("(?m)^TEL:(.{1,100})$");
	/**
	 * Group 1 is the optional TYPE= prefix, so the number is read from group 2.
	 */
	public static final Pattern patternOfficePhone = Pattern
			.compile("(?m)^TEL;(TYPE=)?WORK.*:([\\(\\)\\d-_\\+]{1,20})$");
	public static final Pattern patternHomePhone = Pattern
			.compile("(?m)^TEL;(TYPE=)?HOME.*:([\\(\\)\\d-_\\+]{1,20})$");
	/**
	 * Values must run 1 to 100 characters up to the end of the line; a 101-character email line
	 * fails to match and the field stays unset.
	 */
	public static final Pattern patternEmail = Pattern
			.compile("(?m)^EMAIL:(.{1,100})$");
	public static final Pattern patternCompany = Pattern
			.compile("(?m)^ORG:(.{1,100})$");
	public static final Pattern patternAddress = Pattern
			.compile("(?m)^ADR:(.{1,100})$");
	public static final Pattern patternWebsite = Pattern
			.compile("(?m)^URL:(.{1,100})$");
	public static final Pattern patternId = Pattern
			.compile("(?m)^x-ID:(.{1,100})$");
	public static final Pattern patternNote = Pattern
			.compile("(?m)^NOTE:(.{1,100})$");

	public static VCardContact parseVCard(String s) {
		Matcher matcherVCard = patternVCard.matcher(s);
		VCardContact vCardContact = null;

		// Without a BEGIN:VCARD to END:VCARD block the method returns null rather than an empty
		// contact.
		if (matcherVCard.find()) {
			vCardContact = new VCardContact();

			String strOneContact = matcherVCard.group(0);

			Matcher matcher = patternFullName.matcher(strOneContact);
			if (matcher.find()) {
				vCardContact.setName(matcher.group(1));
			}

			matcher = patternCell.matcher(strOneContact);
			if (matcher.find()) {
				String telephone = matcher.group(1);
				vCardContact.setPhone(telephone);
			}

			matcher = patternOfficePhone.matcher(strOneContact);
			if (matcher.find()) {
				String telephone = matcher.group(2);
				vCardContact.setWorkPhone(telephone);
			}

			matcher = patternHomePhone.matcher(strOneContact);
			if (matcher.find()) {
				String telephone = matcher.group(2);
				vCardContact.setHomePhone(telephone);
			}

			matcher = patternEmail.matcher(strOneContact);
			if (matcher.find()) {
				String email = matcher.group(1);
				vCardContact.setEmail(email);
			}

			matcher = patternCompany.matcher(strOneContact);
			if (matcher.find()) {
				String company = matcher.group(1);
				vCardContact.setCompany(company);
			}
			matcher = patternWebsite.matcher(strOneContact);
			if (matcher.find()) {
				String website = matcher.group(1);
				vCardContact.setWebsite(website);
			}

			matcher = patternAddress.matcher(strOneContact);
			if (matcher.find()) {
				String address = matcher.group(1);
				vCardContact.setAddress(address);
			}

			matcher = patternNote.matcher(strOneContact);
			if (matcher.find()) {
				String note = matcher.group(1);
				vCardContact.setNote(note);
			}

			matcher = patternId.matcher(strOneContact);
			if (matcher.find()) {
				String id = matcher.group(1);
				vCardContact.setId(id);
			}

		}
		return vCardContact;
	}

	/**
	 * Parses a sample card and prints the resulting VCardContact.
	 */
	public static void main(String[] args) {
		String strOneContact = "BEGIN:VCARD\n" + "VERSION:3.0\n"
				+ "ORG:示例展览服务有限公司\n" + 
				"x-ID:1234123421431243\n" +
				"TEL:13800000000\n" +
				"TEL;WORK:86-000-00000000\n"
				+ "FN:王某某\n" 
				+ "EMAIL:contact@company.example\n" 
				+"URL:www.company.example/\n"
				+ "ADR:示例市示例区示例路\n"
				+ "NOTE:展位号2D16\n" + "\n"
				+ "END:VCARD\n";
		VCardContact vCardContact = parseVCard(strOneContact);
		System.out.println(vCardContact);
	}
}
