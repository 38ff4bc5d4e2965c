package com.jalroza.sple_learning.utils;

import com.jalroza.sple_learning.models.ChapterInfo;

import java.util.ArrayList;

final class NoticeListTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<ChapterInfo>> {
    NoticeListTypeToken() {
    }
}
