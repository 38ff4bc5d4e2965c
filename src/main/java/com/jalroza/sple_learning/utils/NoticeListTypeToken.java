package com.jalroza.sple_learning.utils;

import com.jalroza.sple_learning.models.ChapterInfo;

import java.util.ArrayList;

final class NoticeListTypeToken extends b.a.b.c.a_2<ArrayList<ChapterInfo>> {
    NoticeListTypeToken() {
    }
}
