package com.obvaza.obd.pid;

import com.obvaza.util.StringUtils;

public abstract class BitmaskUtil {

	/**
	 * Convert a HEX representation to an array of byte values. Assume we have
	 * an even number of HEX digits.
	 */
	public static int[] parseHex(String inputString) {
		// A trailing odd digit is ignored. Example: "BE1F" gives [190, 31].
		int[] bytes = new int[inputString.length() / 2];

		for (int byteIdx = 0, charIdx = 0; byteIdx < bytes.length; byteIdx++, charIdx += 2) {
			int upperByteVal = hexDigitValue(inputString.charAt(charIdx));
			int lowerByteVal = hexDigitValue(inputString.charAt(charIdx + 1));

			bytes[byteIdx] = upperByteVal * 16 + lowerByteVal;
		}

		return bytes;
	}

	/**
	 * Convert/figure out the value of a HEX digit
	 */
	private static int hexDigitValue(char c) {
		// Only uppercase digits are accepted; lowercase letters or whitespace throw
		// IllegalArgumentException.
		switch (c) {
		case '0':
			return 0;
		case '1':
			return 1;
		case '2':
			return 2;
		case '3':
			return 3;
		case '4':
			return 4;
		case '5':
			return 5;
		case '6':
			return 6;
		case '7':
			return 7;
		case '8':
			return 8;
		case '9':
			return 9;
		case 'A':
			return 10;
		case 'B':
			return 11;
		case 'C':
			return 12;
		case 'D':
			return 13;
		case 'E':
			return 14;
		case 'F':
			return 15;
		default:
			throw new IllegalArgumentException("Invalid character [" + c + "] supplied");
		}
	}

	/**
	 * Is the supplied PID represented in the parsed bitmap data?
	 */
	public static boolean isPidSupported(String pid, String response) {
		// An empty PID returns true without parsing the response.
		if (StringUtils.isEmpty(pid)) {
			return true;
		}

		int[] bitmap = parseHex(response);
		return isPidInBitmap(pid, bitmap);
	}

	/**
	 * Is the supplied PID represented in this bitmap data?
	 */
	private static boolean isPidInBitmap(String pid, int[] bitmap) {
		if (StringUtils.isEmpty(pid)) {
			return true;
		}

		// PID 00 is always treated as supported
		if (pid.equals("00")) {
			return true;
		}

		// Convert the HEX value of the PID to an integer
		int pidInt = Integer.parseInt(pid, 16);

		// Determine which byte (0-based) represents the PID
		int byteIndex = (pidInt - 1) / 8;

		// Byte 0 covers PIDs 1 to 8, byte 1 covers 9 to 16, and so on.
		if (byteIndex >= bitmap.length) {
			// PID lies beyond the supplied bitmap data
			return false;
		}

		// Reduces pidInt to its bit position 1..8. Example: PID "0C" is 12, so byte 1, position 4,
		// mask 0x10.
		while (pidInt > 8) {
			pidInt -= 8;
		}

		// Figure out which bit to look at
		int mask = 0x00;
		// Position 1 is the most significant bit, so PID "01" is bit 0x80 of byte 0.
		switch (pidInt) {
		case 1:
			mask = 0x80;
			break;
		case 2:
			mask = 0x40;
			break;
		case 3:
			mask = 0x20;
			break;
		case 4:
			mask = 0x10;
			break;
		case 5:
			mask = 0x08;
			break;
		case 6:
			mask = 0x04;
			break;
		case 7:
			mask = 0x02;
			break;
		case 8:
			mask = 0x01;
			break;
		default:
			throw new RuntimeException("Invalid PID List data");
		}

		int and = mask & bitmap[byteIndex];

		return (and == mask);
	}
}
