package com.jalroza.sple_learning.api;

import b.a.b.q;
import b.a.b.r;

import f.F;

import i.a.a.h_2;
import i.x;

import java.util.concurrent.TimeUnit;

public class ServiceFactory {

    private static x service;

    public static x getService() {
        if (service == null) {
            r builder = new r();
            builder.b();
            q gson = builder.a();

            F.a_2 httpClient = new F.a_2();
            httpClient.a(100, TimeUnit.SECONDS);
            httpClient.b(100, TimeUnit.SECONDS);

            F client = httpClient.a();

            x.a_2 b = new x.a_2();
            b.a("http://learning.example:82/ChapterQuestionService.svc/Json/");
            b.a(client);
            b.a(i.b.a.a_2.a(gson));
            b.a(h_2.a());

            service = b.a();
        }
        return service;
    }

}
