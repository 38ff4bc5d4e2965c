package com.jalroza.sple_learning.models;

/**
 * Reply of EditDeleteComment. A subclass so the edit and delete subscribers, typed on
 * CommentActionResponse, can subscribe to it.
 */
public class EditDeleteResponse extends CommentActionResponse {
}
