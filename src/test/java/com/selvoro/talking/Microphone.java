/*
 * Feeds sound to every AudioRecord under Robolectric through one shared object: queued runs of a
 * value come first, then the current level. Each read fills the whole request, counts itself in
 * reads and sleeps 100 ms, so tests can wait on reads or on a recording's length.
 */
package com.selvoro.talking;

import android.media.AudioRecord;

import org.robolectric.shadows.ShadowAudioRecord;

import java.util.ArrayDeque;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Robolectric's microphone: the queued samples first, then the level, a buffer each 100 ms.
 */
public class Microphone implements ShadowAudioRecord.AudioRecordSource {
	public volatile short level;
	public volatile int reads;
	public volatile boolean releasedInRead; // a recorder was released while it was read
	public final List<AudioRecord> recorders = new CopyOnWriteArrayList<AudioRecord>(); // in the order of their first reads
	private final ArrayDeque<int[]> queue = new ArrayDeque<int[]>(); // {value, count}

	public static Microphone install() {
		Microphone microphone = new Microphone();
		ShadowAudioRecord.setSourceProvider(audioRecord -> new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInShortArray(short[] data, int offset, int size, boolean isBlocking) {
				// A recorder is added on its first read, so the list grows by one for each new
				// recorder.
				if (!microphone.recorders.contains(audioRecord)) {
					microphone.recorders.add(audioRecord);
				}
				int read = microphone.readInShortArray(data, offset, size, isBlocking);
				// The state is checked after the read returns, so a release during the 100 ms
				// sleep is caught.
				microphone.releasedInRead |= audioRecord.getState() != AudioRecord.STATE_INITIALIZED;
				return read;
			}
		});
		return microphone;
	}

	public synchronized void queue(int value, int count) {
		queue.add(new int[]{value, count});
	}

	@Override
	public int readInShortArray(short[] data, int offset, int size, boolean isBlocking) {
		synchronized (this) {
			for (int i = 0; i < size; i++) {
				int[] head = queue.peek();
				// For example, after queue(5000, 3000) and queue(5001, 1000), a read of 4096
				// samples gives 3000 of 5000, then 1000 of 5001, then 96 of the level.
				data[offset + i] = head == null ? level : (short) head[0];
				if (head != null && --head[1] == 0) {
					queue.poll();
				}
			}
		}
		reads++;
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		return size;
	}
}
