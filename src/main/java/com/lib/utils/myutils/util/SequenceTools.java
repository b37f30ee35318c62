/*
 * Returns the high 64 bits of a random UUID as a long, so the value can be negative.
 */
package com.lib.utils.myutils.util;

import java.util.UUID;

/**
 * 类说明：生成唯一Sequence
 */
public class SequenceTools {
	// 生成long类型的UUID
	public static long getUUID() {
		UUID uuid = UUID.randomUUID();
		long mostSigBits = uuid.getMostSignificantBits();
		return mostSigBits;
	}

}
