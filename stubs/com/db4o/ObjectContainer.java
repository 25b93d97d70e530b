// Stand-in for db4o's ObjectContainer: a file-backed object store. All stored objects are written
// with Java serialization in one stream, so that shared references stay shared, and the file is
// rewritten on each store and delete. Queries return the instances held in memory.
package com.db4o;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.RandomAccessFile;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import com.db4o.ext.DatabaseFileLockedException;

/**
 * An open object store. Objects are kept in the order they were first stored.
 */
public class ObjectContainer {
	private final RandomAccessFile file;
	private final FileChannel channel;
	private final FileLock lock;
	private Map<Object, Boolean> objects = new IdentityHashMap<Object, Boolean>();
	private List<Object> order = new ArrayList<Object>();

	ObjectContainer(String path) throws IOException {
		file = new RandomAccessFile(path, "rw");
		channel = file.getChannel();
		FileLock acquired;
		try {
			acquired = channel.tryLock();
		} catch (OverlappingFileLockException e) {
			acquired = null;
		}
		if (acquired == null) {
			file.close();
			throw new DatabaseFileLockedException(path);
		}
		lock = acquired;
		if (channel.size() > 0) {
			read();
		}
	}

	@SuppressWarnings("unchecked")
	private void read() throws IOException {
		ByteBuffer buffer = ByteBuffer.allocate((int) channel.size());
		channel.read(buffer, 0);
		try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(buffer.array()))) {
			order = (List<Object>) in.readObject();
		} catch (ClassNotFoundException e) {
			throw new IOException(e);
		}
		for (Object object : order) {
			objects.put(object, Boolean.TRUE);
		}
	}

	private void write() {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
				out.writeObject(order);
			}
			channel.truncate(0);
			channel.write(ByteBuffer.wrap(bytes.toByteArray()), 0);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * Stores a new object or the current state of one already stored.
	 */
	public void store(Object object) {
		if (objects.put(object, Boolean.TRUE) == null) {
			order.add(object);
		}
		// Every store rewrites all stored objects together with everything they refer to. This is
		// unlike db4o, where storing a known object again by default updates only that object, not
		// the objects it refers to.
		write();
	}

	public void delete(Object object) {
		if (objects.remove(object) != null) {
			order.removeIf(o -> o == object);
		}
		write();
	}

	/**
	 * The stored objects that are instances of the given class.
	 */
	public <T> ObjectSet<T> query(Class<T> type) {
		List<T> result = new ArrayList<T>();
		for (Object object : order) {
			if (type.isInstance(object)) {
				result.add(type.cast(object));
			}
		}
		return new ObjectSet<T>(result);
	}

	/**
	 * Releases the file; the store cannot be used afterwards.
	 */
	public void close() {
		try {
			lock.release();
			file.close();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
