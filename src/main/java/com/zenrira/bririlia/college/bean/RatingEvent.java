package com.zenrira.bririlia.college.bean;

/**
 * Posted on the EventBus once a course rating was saved, so the rating list reloads.
 */
public class RatingEvent {
}
