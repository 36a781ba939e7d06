// Stand-in for Fast Android Networking's Priority (library not served): a HIGH request runs on a thread of the highest priority.
package com.androidnetworking.common;

public enum Priority {
    HIGH
}
