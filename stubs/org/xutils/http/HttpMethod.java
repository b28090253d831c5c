// Stand-in for xUtils3 (org.xutils), which no registry here serves: only the members this app calls.
package org.xutils.http;

public enum HttpMethod {
    /**
     * xUtils also has PATCH, OPTIONS, TRACE and more.
     */
    GET, POST, PUT, DELETE, HEAD
}
