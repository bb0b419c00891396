package yv

/** The add-information dialog's save: the personal information upsert use case. */
typealias SaveUserInfoAction = usecases.UpsertUserInfoUseCase

/** Where the add-information dialog gets the kinds of field it offers: the user info types use case. */
typealias UserInfoEventsSource = usecases.GetUserInfoTypes
