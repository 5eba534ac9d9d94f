/*
 * Receives channel events; each method gets the matching response object or an NgnChannelInfo, and
 * channelCreate gets no data. channelOverOut and channelOut both take a ChannelOut, so an
 * implementation can tell them apart only by which method was called.
 */
package com.bravotro.common.core.integration.interf;

import com.bravotro.common.core.integration.resp.ChannelAddUser;
import com.bravotro.common.core.integration.resp.ChannelDel;
import com.bravotro.common.core.integration.resp.ChannelDelUser;
import com.bravotro.common.core.integration.resp.ChannelHungUp;
import com.bravotro.common.core.integration.resp.ChannelOut;
import com.bravotro.common.core.integration.resp.Channelin;
import com.bravotro.common.core.model.NgnChannelInfo;

public interface IChannelListener {

    void channelCreate();

    void channelGet(NgnChannelInfo channelInfo);

    void channelRelease(NgnChannelInfo channelInfo);

    void channelHangUp(ChannelHungUp channelHungUp);

    void channelAddUser(ChannelAddUser channelAddUser);

    void channelDeleteUser(ChannelDelUser channelDelUser);

    void channelDelete(ChannelDel channelDel);

    void channelOverOut(ChannelOut channelOverOut);

    void channelIn(Channelin channelIn);

    void channelOut(ChannelOut channelOut);
}
