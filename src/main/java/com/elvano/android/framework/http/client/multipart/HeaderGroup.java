package com.elvano.android.framework.http.client.multipart;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 二级Map,
 * 第一级别以Header的name(小写)为key,同名的Header放入第二级别列表
 * 第二级别为Header list
 */
public class HeaderGroup implements Iterable<Header> {

    private final List<Header> headers;

    private final Map<String, List<Header>> headersByName;

    public HeaderGroup() {
        headers = new LinkedList<Header>();
        headersByName = new HashMap<String, List<Header>>();
    }

    /**
     * Gets first header per name 根据name=key得到Header</br>
     * （注意：这里只返回相同name比如key=cid的第一个）
     *
     * @param name
     * @return The first header.
     */
    public Header getFirst(String name) {
        if (name == null) {
            return null;
        }
        String lowerCaseName = name.toLowerCase(Locale.US);
        List<Header> headerList = headersByName.get(lowerCaseName);
        if (headerList != null && !headerList.isEmpty()) {
            return headerList.get(0);
        }
        return null;
    }


    public void add(Header header) {
        if (header == null) {
            return;
        }
        String lowerCaseName = header.getName().toLowerCase(Locale.US);

        List<Header> headerList = headersByName.get(lowerCaseName);
        if (headerList == null) {
            headerList = new LinkedList<Header>();
            headersByName.put(lowerCaseName, headerList);
        }
        headerList.add(header);
        headers.add(header);
    }

    /**
     * Returns an iterator over all headers in this group in the order in
     * which they were added.
     *
     * @return an iterator over the {@link Header} elements
     */
	public Iterator<Header> iterator() {
		  return Collections.unmodifiableList(this.headers).iterator();
	}

    public String toString() {
        return headers.toString();
    }
}
