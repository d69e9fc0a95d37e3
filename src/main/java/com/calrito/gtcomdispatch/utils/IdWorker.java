package com.calrito.gtcomdispatch.utils;

/**
 * Snowflake id generator: 41 bits of milliseconds since EPOCH, 5 bits data center id, 5 bits
 * machine id and a 12-bit sequence within one millisecond.
 */
public class IdWorker {

	private static final long EPOCH = 1288834974657L;
	private static final long MACHINE_ID_BITS = 5L;
	private static final long DATA_CENTER_ID_BITS = 5L;
	private static final long SEQUENCE_BITS = 12L;
	private static final long MAX_ID = ~(-1L << MACHINE_ID_BITS);
	private static final long MACHINE_ID_SHIFT = SEQUENCE_BITS;
	private static final long DATA_CENTER_ID_SHIFT = SEQUENCE_BITS + MACHINE_ID_BITS;
	private static final long TIMESTAMP_SHIFT = SEQUENCE_BITS + MACHINE_ID_BITS + DATA_CENTER_ID_BITS;
	private static final long SEQUENCE_MASK = ~(-1L << SEQUENCE_BITS);

	private static IdWorker singleton;

	private final long dataCenterId;
	private final long machineId;
	private long sequence = 0L;
	private long lastTimestamp = -1L;

	public IdWorker(long dataCenterId, long machineId) {
		if (dataCenterId > MAX_ID || dataCenterId < 0 || machineId > MAX_ID || machineId < 0) {
			throw new IllegalArgumentException("dataCenterId and machineId must be between 0 and " + MAX_ID);
		}
		this.dataCenterId = dataCenterId;
		this.machineId = machineId;
	}

	/**
	 * The first call fixes the ids; later calls return the same instance, so ids stay unique
	 * within this process.
	 */
	public static synchronized IdWorker getSingleton(long dataCenterId, long machineId) {
		if (singleton == null) {
			singleton = new IdWorker(dataCenterId, machineId);
		}
		return singleton;
	}

	public synchronized long nextId() {
		long timestamp = System.currentTimeMillis();
		if (timestamp < lastTimestamp) {
			// The clock went back: keep counting from the last time used.
			timestamp = lastTimestamp;
		}
		if (timestamp == lastTimestamp) {
			sequence = (sequence + 1) & SEQUENCE_MASK;
			if (sequence == 0) {
				while (timestamp <= lastTimestamp) {
					timestamp = System.currentTimeMillis();
				}
			}
		} else {
			sequence = 0L;
		}
		lastTimestamp = timestamp;
		return ((timestamp - EPOCH) << TIMESTAMP_SHIFT) | (dataCenterId << DATA_CENTER_ID_SHIFT)
				| (machineId << MACHINE_ID_SHIFT) | sequence;
	}
}
