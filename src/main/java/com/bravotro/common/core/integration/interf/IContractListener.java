/*
 * A single callback that hands the implementation a NoticeUserInfo for an extended notice.
 */
package com.bravotro.common.core.integration.interf;

import com.bravotro.common.core.integration.resp.NoticeUserInfo;

public interface IContractListener extends IKeep {

    void extendNotice(NoticeUserInfo userInfo);
}
