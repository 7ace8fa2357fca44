package com.hz.mobile.game.sdk.entity.mission;

import com.hz.mobile.game.sdk.entity.common.GameType;

import java.util.List;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class GameMissionTypeListBean {
    private List<GameType> list;

    public List<GameType> getList() {
        return list;
    }
}
