/*
 * Deep-copies an object by serializing it into memory and reading it back, so everything it
 * references must be Serializable.
 */
package com.quaritra.iot.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 通过序列化进行深拷贝
 */
public class CloneUtils {

    public static <T extends Serializable> T clone(T obj) {
		T cloneObj = null;
		try {

			ByteArrayOutputStream out = new ByteArrayOutputStream();

			ObjectOutputStream obs = new ObjectOutputStream(out);

			obs.writeObject(obj);

			obs.close();

			ByteArrayInputStream ios = new ByteArrayInputStream(

			out.toByteArray());

			ObjectInputStream ois = new ObjectInputStream(ios);

			cloneObj = (T) ois.readObject();

			ois.close();

		} catch (Exception e) {

			// Any failure, such as a field that cannot be serialized, is printed and leaves the
			// result null, so callers must check for null.
			e.printStackTrace();

		}
		return cloneObj;
	}
}
