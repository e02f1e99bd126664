package io.obrevik.taigamobile.domain.repositories

interface IProjectsRepository
