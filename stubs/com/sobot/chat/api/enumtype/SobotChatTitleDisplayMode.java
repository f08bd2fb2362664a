// Stand-in for the Sobot customer-service SDK (com.sobot.chat), which is not served by the registry.
// Plain stand-in: there is no service desk to open; calls are taken.
package com.sobot.chat.api.enumtype;

public enum SobotChatTitleDisplayMode {
    Default, ShowFixedText, ShowCompanyName
}
