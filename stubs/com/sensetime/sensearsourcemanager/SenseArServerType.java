// Stand-in for classes missing from the SenseTime SenseAR material SDK part in the tree (com.sensetime.sensearsourcemanager).
// Working replacement, written from the callers in the tree.
package com.sensetime.sensearsourcemanager;

/** Which material server the client talks to. */
public enum SenseArServerType {
    DomesticServer, InternationalServer, DomesticTestServer
}
